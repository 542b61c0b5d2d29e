package nl.daldevio.rule;

/** An entry that sorts by its name, such as a notification receiver. */
public interface NamedEntry {
	String getName();
}
