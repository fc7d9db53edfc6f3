// Stand-in for the messenger engine's app object: only the web sign-in state, which the
// sign-in flow sets.
package com.belrozo.videobox.ptapp;

public class ZmPTApp {
    private static final ZmPTApp instance = new ZmPTApp();

    private final LoginApp loginApp = new LoginApp();

    public static ZmPTApp getInstance() {
        return instance;
    }

    public LoginApp getLoginApp() {
        return loginApp;
    }

    public static class LoginApp {
        private boolean webSignedOn;

        public boolean isWebSignedOn() {
            return webSignedOn;
        }

        public void setWebSignedOn(boolean signedOn) {
            webSignedOn = signedOn;
        }
    }
}
