/*
 * Declares an empty public class with no fields or methods.
 */
package com.rendara.tvservice.upnp;

public class UpnpStub {
}
