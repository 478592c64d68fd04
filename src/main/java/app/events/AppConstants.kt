/*
 * An empty class with no members, fields or behaviour.
 */
package app.events

class AppConstants
