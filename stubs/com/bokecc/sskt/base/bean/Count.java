// Stand-in for the live-class SDK's like count (passed through to the interaction panel).
package com.bokecc.sskt.base.bean;

public class Count {
}
