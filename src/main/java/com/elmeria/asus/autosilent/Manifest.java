/*
 * Defines one constant holding the media content control permission name, nested as
 * Manifest.permission.
 */
package com.elmeria.asus.autosilent;

public final class Manifest
{
    public static final class permission
    {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
