/*
 * Contract for overwriting an object's state from another instance of type T.
 */
package nl.daldevio.device;

public interface Copyable<T>
{
	public void copyFrom(T obj);
}
