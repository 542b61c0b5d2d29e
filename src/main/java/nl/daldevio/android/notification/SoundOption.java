package nl.daldevio.android.notification;

import nl.daldevio.android.application.DaldeVioApplication;

/** One notification sound: the id sent to the gateway, its label, the push file name and its raw resource. */
public final class SoundOption {
	private final int id;
	private final int nameResId;
	private final String fileName;
	private final int resourceId;

	public SoundOption(int id, int nameResId, String fileName, int resourceId) {
		this.id = id;
		this.nameResId = nameResId;
		this.fileName = fileName;
		this.resourceId = resourceId;
	}

	public final int getId() {
		return id;
	}

	public final CharSequence getName() {
		return DaldeVioApplication.getInstance().getString(nameResId);
	}

	public final String getFileName() {
		return fileName;
	}

	public final int getResourceId() {
		return resourceId;
	}
}
