/*
 * String action names used by the withdraw flow, held as implicitly static final interface
 * constants.
 */
package app.sdk.withdraw.constants;

public interface ActionNames {

    String actionWdExit = "action_wd_exit";
    String actionWdApplySuccess = "action_wd_apply_success";
    String actionRefreshUser = "action_refresh_user_ino";
    String actionWxLogin = "action_wx_login";
}
