// Stand-in for Cordova 3.x's org.apache.cordova.CordovaPlugin. The app only passes it through
// CordovaInterface and calls none of its members, so it is an empty class.
package org.apache.cordova;

public class CordovaPlugin {
}
