// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package app.tango.o;

/** The subject of a model key; the app's classes only name the type. */
public final class Subject {
}
