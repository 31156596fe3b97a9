/*
 * Package-private final class with only an empty constructor and no fields.
 */
package app.location;

final class EmptyHolder
{

    EmptyHolder()
    {
    }
}
