/*
 * Room-created events reuse the update logic, which appends a room that is not yet listed.
 */
package com.calmelix.activity;

class RoomCreateCallback extends RoomUpdateCallback {

	RoomCreateCallback(MainActivity a) { super(a); }
}
