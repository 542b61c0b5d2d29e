// Stand-in for the support library's Fragment: the project's fragment, run by a framework fragment (Host) that hands every call on to it.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class Fragment {
	/**
	 * Unlike the support library, which runs its fragments in its own FragmentManager, each
	 * fragment here is backed by a framework fragment (its Host). The activity's framework
	 * FragmentManager drives the lifecycle, and every callback reaches this fragment only through
	 * the Host.
	 */
	Host host = new Host(this);

	public FragmentActivity getActivity() {
		return (FragmentActivity) host.getActivity();
	}

	public Bundle getArguments() {
		return host.getArguments();
	}

	public void setArguments(final Bundle args) {
		host.setArguments(args);
	}

	public void setInitialSavedState(final SavedState state) {
		host.setInitialSavedState(state == null ? null : state.state);
	}

	public View getView() {
		return host.getView();
	}

	public boolean isVisible() {
		return host.isVisible();
	}

	public boolean isResumed() {
		return host.isResumed();
	}

	public Resources getResources() {
		return host.getResources();
	}

	public String getString(final int resId) {
		return host.getString(resId);
	}

	public String getString(final int resId, final Object... formatArgs) {
		return host.getString(resId, formatArgs);
	}

	public void setHasOptionsMenu(final boolean hasMenu) {
		host.setHasOptionsMenu(hasMenu);
	}

	public void startActivity(final Intent intent) {
		host.startActivity(intent);
	}

	public void startActivityForResult(final Intent intent, final int requestCode) {
		host.startActivityForResult(intent, requestCode);
	}

	public void onAttach(final Activity activity) {
	}

	public void onCreate(final Bundle savedInstanceState) {
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return null;
	}

	public void onViewCreated(final View view, final Bundle savedInstanceState) {
	}

	public void onActivityCreated(final Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	public void onSaveInstanceState(final Bundle outState) {
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	}

	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
	}

	public boolean onOptionsItemSelected(final MenuItem item) {
		return false;
	}

	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
	}

	/** The state FragmentManager.saveFragmentInstanceState gives; holds the framework's state. */
	public static class SavedState implements Parcelable {
		final android.app.Fragment.SavedState state;

		SavedState(final android.app.Fragment.SavedState state) {
			this.state = state;
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(final Parcel dest, final int flags) {
			dest.writeParcelable(state, flags);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(final Parcel in) {
				return new SavedState(in.<android.app.Fragment.SavedState>readParcelable(SavedState.class.getClassLoader()));
			}

			public SavedState[] newArray(final int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * The framework fragment that the framework FragmentManager runs; it hands each call on to the support fragment.
	 * It is a framework DialogFragment so that a support DialogFragment shows its dialog; for the others it shows none.
	 * When the framework re-creates it from saved state, it re-creates the support fragment by its class name.
	 */
	public static class Host extends android.app.DialogFragment {
		private static final String CLASS = "android.support.v4.app.Fragment.class";
		Fragment f;

		public Host() {
		}

		Host(final Fragment f) {
			this.f = f;
		}

		@Override
		public void onAttach(final Activity activity) {
			super.onAttach(activity);
			if (f != null) {
				f.onAttach(activity);
			}
		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (f == null) {
				try {
					f = (Fragment) Class.forName(savedInstanceState.getString(CLASS)).newInstance();
				} catch (final ReflectiveOperationException e) {
					// A class that cannot be made by its public no-argument constructor fails here
					// with IllegalStateException, where the support library throws its own
					// Fragment.InstantiationException.
					throw new IllegalStateException(e);
				}
				f.host = this;
				f.onAttach(getActivity());
			}
			if (!(f instanceof DialogFragment)) {
				setShowsDialog(false);
			}
			f.onCreate(savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(final Bundle savedInstanceState) {
			return ((DialogFragment) f).onCreateDialog(savedInstanceState);
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			return f.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onViewCreated(final View view, final Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			f.onViewCreated(view, savedInstanceState);
		}

		@Override
		public void onActivityCreated(final Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			f.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onStart() {
			super.onStart();
			f.onStart();
		}

		@Override
		public void onResume() {
			super.onResume();
			f.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
			f.onPause();
		}

		@Override
		public void onStop() {
			super.onStop();
			f.onStop();
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			f.onDestroyView();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			f.onDestroy();
		}

		@Override
		public void onDetach() {
			super.onDetach();
			f.onDetach();
		}

		@Override
		public void onSaveInstanceState(final Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putString(CLASS, f.getClass().getName());
			f.onSaveInstanceState(outState);
		}

		@Override
		public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
			f.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onCreateOptionsMenu(final android.view.Menu menu, final android.view.MenuInflater inflater) {
			f.onCreateOptionsMenu(new Menu.Wrapper(menu), ((FragmentActivity) getActivity()).getSupportMenuInflater());
		}

		@Override
		public boolean onOptionsItemSelected(final android.view.MenuItem item) {
			return f.onOptionsItemSelected(MenuItem.Wrapper.of(item));
		}

		@Override
		public void onDismiss(final DialogInterface dialog) {
			super.onDismiss(dialog);
			if (f instanceof DialogFragment) {
				((DialogFragment) f).onDismiss(dialog);
			}
		}
	}
}
