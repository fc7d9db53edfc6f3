package com.torretix.online.ext

import com.torretix.online.event.EventBusBean
import org.greenrobot.eventbus.EventBus

/**
 * Tells the open pages that a login succeeded (the welcome page and the login host close on it).
 */
fun EventBus.login() {
    post(EventBusBean(true, EventBusBean.TYPE_LOGIN))
}
