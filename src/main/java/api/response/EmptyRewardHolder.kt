/*
 * Declares a class with no members, state or behavior.
 */
package api.response

class EmptyRewardHolder {

}
