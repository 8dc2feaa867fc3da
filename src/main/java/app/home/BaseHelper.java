/*
 * Declares an abstract base class that has no fields or methods of its own.
 */
package app.home;

public abstract class BaseHelper {



}
