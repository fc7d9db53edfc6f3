/*
 * Response from the CRM login or register call. The data object holds the token, the student
 * accounts under the same phone number, a flag for newly registered users, and the social login
 * type and openid. Every nested bean is read-only after parsing. The token part holds the access
 * token, its type and the refresh token.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * CRM 登录/注册的回答：{"code":0,"msg":"","data":{token, students, registerFlag, socialType, socialOpenid}}
 */
public class NewRegisterAndLoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The access, type and refresh strings, nested in their own object.
         */
        private TokenBean token;
        private List<StudentsBean> students;
        /**
         * A plain boolean, so it is false when the field is absent.
         */
        private boolean registerFlag;
        /**
         * An int that is 0 when the field is absent.
         */
        private int socialType;
        private String socialOpenid;

        public TokenBean getToken() {
            return token;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public boolean isRegisterFlag() {
            return registerFlag;
        }

        public int getSocialType() {
            return socialType;
        }

        public String getSocialOpenid() {
            return socialOpenid;
        }

        /**
         * Holds the token strings exactly as sent.
         */
        public static class TokenBean {
            private String access_token;
            private String token_type;
            private String refresh_token;

            public String getAccess_token() {
                return access_token;
            }

            public String getToken_type() {
                return token_type;
            }

            public String getRefresh_token() {
                return refresh_token;
            }
        }

        /** 同一手机号下的账号 */
        public static class StudentsBean {
            /**
             * The loginId identifies this account among those on the same number.
             */
            private String loginId;
            private String nickname;
            private int age;
            private String imageFile;
            /**
             * A boolean flag on the account, false when the field is absent.
             */
            private boolean invalidFlag;
            /**
             * A per-account token, separate from the access token in TokenBean.
             */
            private String tempToken;
            private String telCodeId;
            private String mobile;
            private String loginDate;

            public String getLoginId() {
                return loginId;
            }

            public String getNickname() {
                return nickname;
            }

            public int getAge() {
                return age;
            }

            public String getImageFile() {
                return imageFile;
            }

            public boolean isInvalidFlag() {
                return invalidFlag;
            }

            public String getTempToken() {
                return tempToken;
            }

            public String getTelCodeId() {
                return telCodeId;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLoginDate() {
                return loginDate;
            }
        }
    }
}
