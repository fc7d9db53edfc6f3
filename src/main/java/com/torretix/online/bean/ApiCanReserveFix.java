package com.torretix.online.bean;

/**
 * 固定预约确认页的数据（绑定类型）
 */
public class ApiCanReserveFix {
}
