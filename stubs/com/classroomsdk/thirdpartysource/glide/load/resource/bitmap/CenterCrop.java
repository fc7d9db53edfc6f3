// Stand-in for the Glide CenterCrop copy that the classroom SDK carries under its own package; it is
// the real Glide transformation.
package com.classroomsdk.thirdpartysource.glide.load.resource.bitmap;

public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
