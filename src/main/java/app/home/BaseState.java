/*
 * Declares an abstract base type with no fields or methods of its own.
 */
package app.home;

public abstract class BaseState {
}
