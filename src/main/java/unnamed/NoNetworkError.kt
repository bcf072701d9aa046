/*
 * An ErrorInfo with the fixed code 101 and the message "No network".
 */
package unnamed

class NoNetworkError : ErrorInfo(101, "No network")
