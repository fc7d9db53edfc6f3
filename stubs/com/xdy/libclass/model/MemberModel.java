// Stand-in for the Xdy classroom library's member model com.xdy.libclass.model.MemberModel (only the
// type is used).
package com.xdy.libclass.model;

public class MemberModel {
}
