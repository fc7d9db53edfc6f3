// Stand-in for the hot-patch runtime's patch descriptor (com.bokecc.robust); only used as a type.
package com.bokecc.robust;

public class Patch {
}
