// Stand-in for the live-class SDK's class-over statistics.
package com.bokecc.sskt.base.bean;

public class CCCountClassOverInfo {
}
