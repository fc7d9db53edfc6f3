package com.belrozo.msgapp.model;

/**
 * Events of the chat protocol (links opened from outside the app).
 */
public enum ChatProtEventType {
    PT_CHATPROTOCOL_SHOWLOGINUI,
    PT_CHATPROTOCOL_SWITCHACCOUNTDLG,
    PT_CHATPROTOCOL_URLLAUNCHFAILED,
    PT_CHATPROTOCOL_ACTIVATESESSION
}
