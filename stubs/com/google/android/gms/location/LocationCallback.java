// Stand-in for Google Play services' LocationCallback: empty, since no updates are ever delivered.
package com.google.android.gms.location;

public abstract class LocationCallback {
}
