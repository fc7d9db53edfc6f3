/*
 * Lists the outcomes a chat url launch can report, one constant for each result.
 */
package com.belrozo.msgapp.model;

/**
 * Results of launching a chat url.
 */
public enum UrlLaunchErrorCode {
    UrlLaunchError_OK,
    UrlLaunchError_InValidProtocol,
    UrlLaunchError_InValidNonce,
    UrlLaunchError_WebRequestFailed,
    UrlLaunchError_UrlParse,
    UrlLaunchError_SessionNotFound,
    UrlLaunchError_MessageNotFound
}
