/*
 * Builds a fixed, in-memory registry of page entries once and hands it out through a lazily
 * created singleton. The private constructor fills an ArrayList with PageInfo records in a set
 * order. Each record pairs a name, a fully qualified class name, a JSON-style parameter string, a
 * CoreAnim transition and the value -1. getInstance is the only way to get the object, so the list
 * is filled at most once per class loader, on the first call that succeeds. getPages then returns
 * that same list to every caller, so the list is state shared by all of them.
 */
package com.xuexiang.xpage;

import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registry as a process-wide singleton whose contents come only from literals in the
 * private, argument-free constructor. Nothing is loaded from outside, so a page appears only if
 * there is a pages.add call for it. The position of that call decides the entry's index in the
 * list that getPages returns. Only CoreAnim.slide, CoreAnim.none and CoreAnim.fade are used as
 * transitions. Every entry passes -1 as its last argument.
 */
public class AppPageConfig {

    //单例初始化
    private static volatile AppPageConfig instance;
    /**
     * Returns the one shared instance, creating it on first use with double-checked locking. After
     * the first call that succeeds, every later call returns the same object without entering the
     * synchronized block. Creation is the only step that ever locks. If the constructor threw,
     * instance would stay null, the exception would reach the caller, and the next call would try
     * to build the object again from scratch.
     */
    public static AppPageConfig getInstance() {
        // Fast path: once instance is set, no lock is taken. This unlocked read is correct only
        // because the field is volatile. Without it, a thread could see a non-null reference
        // before the constructor's writes to pages were visible, and could then read a partly
        // filled list.
        if (instance == null) {
            // Locking on the class object makes first-time creation one thread at a time for all
            // callers of getInstance. Threads that arrive after creation never reach this block
            // because the outer check sends them straight to the return.
            synchronized (AppPageConfig.class) {
                // Second check under the lock. Suppose threads A and B both read null at the outer
                // check. A takes the lock, builds the object and leaves. B then enters, finds
                // instance set here and skips construction. Without this check, B would build a
                // second AppPageConfig and overwrite the reference, so callers could hold two
                // different page lists.
                if (instance == null) {
                    // The constructor runs to completion, adding every entry, before the volatile
                    // write assigns the reference. That ordering means any thread that later reads
                    // a non-null instance also sees the complete list, not a partially populated
                    // one.
                    instance = new AppPageConfig();
                }
            }
        }
        // Both the fast path and the locked path end here. When the method returns normally, the
        // value is never null, because the only way past the inner check is a non-null field or a
        // completed assignment.
        return instance;
    }

    //所有页面
    private List<PageInfo> pages = new ArrayList<>();

    /**
     * 初始化应用页面配置
     */
    private AppPageConfig() {
        // 核心页面
        pages.add(new PageInfo("XPageWebViewFragment",
                "com.torretix.online.core.webview.XPageWebViewFragment",
                "{\"base.webview.key_url\":\"\"}", CoreAnim.slide, -1));

        // 固定老师管理-主页面
        pages.add(new PageInfo("固定老师管理",
                "com.torretix.online.fragment.fix.ListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 收藏老师列表
        pages.add(new PageInfo("com.torretix.online.fragment.bookmark.TeacherListF",
                "com.torretix.online.fragment.bookmark_teacher.ListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 课程选择页面
        pages.add(new PageInfo("选择一门课程",
                "com.torretix.online.fragment.schedule.teacher.ChooesCurriculum",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 日历课程表
        pages.add(new PageInfo("myCalendarSchedule",
                "com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 初始化课程表
        pages.add(new PageInfo("SettingCurriculumFragment",
                "com.torretix.online.fragment.curriculum.InitCurriculumFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 修改课程表
        pages.add(new PageInfo("CommonCurriculumFragment",
                "com.torretix.online.fragment.frist_login.CommonCurriculumFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 信息-资讯详情页面
        pages.add(new PageInfo("informationDetailFragmentPage",
                "com.torretix.online.fragment.message.information.DetailFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 信息-资讯列表页面
        pages.add(new PageInfo("InformationListFragmentPage",
                "com.torretix.online.fragment.message.information.ListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 信息页面
        pages.add(new PageInfo("MessageFragment",
                "com.torretix.online.fragment.message.MessageFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 咨询-提问页面
        pages.add(new PageInfo("QARaiseFragmentPage",
                "com.torretix.online.fragment.message.qqe_qa.QARaiseFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 咨询-问答列表页面
        pages.add(new PageInfo("Customer Support",
                "com.torretix.online.fragment.message.qqe_qa.QaListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 咨询-问答详情页
        pages.add(new PageInfo("QADetailFragmentPage",
                "com.torretix.online.fragment.message.qqe_qa.QaDetailFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 消息详情页面
        pages.add(new PageInfo("QMessageDetailFragment",
                "com.torretix.online.fragment.message.qmessage.QMessageDetailFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 消息列表页面
        pages.add(new PageInfo("QMessageListFragment",
                "com.torretix.online.fragment.message.qmessage.QMListFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // SelectAILesson 选择AI定制课
        pages.add(new PageInfo("选择AI定制课",
                "com.torretix.online.fragment.ai.SelectAILessonFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // MyAILesson 我的AI定制课
        pages.add(new PageInfo("我的AI定制课",
                "com.torretix.online.fragment.ai.MyAILessonFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 票券列表
        pages.add(new PageInfo("Ticket",
                "com.torretix.online.fragment.ticket.TicketListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 固定课预约页面
        pages.add(new PageInfo("ReserveFixFragmentPage",
                "com.torretix.online.fragment.reserve.ReserveFixFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 固定课预约完成页面
        pages.add(new PageInfo("ReserveOkPage",
                "com.torretix.online.fragment.reserve.ReserveFixOkPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 课程详情
        pages.add(new PageInfo("LessonDetailFragment",
                "com.torretix.online.fragment.lesson.LessonDetailFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 课程申请
        pages.add(new PageInfo("LessonRequestFragment",
                "com.torretix.online.fragment.lesson.LessonRequestFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 调整课程表
        pages.add(new PageInfo("ChangeCurriculumForLessonFragment",
                "com.torretix.online.fragment.lesson.ChangeCurriculumForLessonFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 课程结束页面
        pages.add(new PageInfo("LessonFinishCommonFragment",
                "com.torretix.online.fragment.lesson.LessonFinishCommonFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 落地页
        pages.add(new PageInfo("LandingFragment",
                "com.torretix.online.fragment.landing_page.LandingFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 设置-通知设置
        pages.add(new PageInfo("NoticeSettingsFragment",
                "com.torretix.online.fragment.setting.notice.NoticeSettingsFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 首次登录-课程类型选择
        pages.add(new PageInfo("CurriculumTypeFragment",
                "com.torretix.online.fragment.frist_login.CurriculumTypeFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 主页面-特色课详情 SpecialCurriculumDetailFragment
        pages.add(new PageInfo("特色课详情 SpecialCurriculumDetailFragment",
                "com.torretix.online.fragment.main.home.SpecialCurriculumDetailFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 主页面-首页快捷入口-全部课程页面 AllQuickEntryFragment
        pages.add(new PageInfo("AllQuickEntryFragment",
                "com.torretix.online.fragment.main.home.AllQuickEntryFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 主页面-特色课详情页面 SpecialLessonDetailFragment
        pages.add(new PageInfo("特色课详情 SpecialLessonDetailFragment",
                "com.torretix.online.fragment.main.home.SpecialLessonDetailFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 首页 HomeFragment
        pages.add(new PageInfo("首页 HomeFragment",
                "com.torretix.online.fragment.main.home.HomeSpecialFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));
        // This entry and the one just above share the name "首页 HomeFragment", the animation
        // CoreAnim.none and the parameter string. They differ only in class name:
        // HomeSpecialFragment above, HomeFragment here. Both are kept in the list, with the
        // earlier one at the lower index. Anything that picks entries by name alone cannot tell
        // the two apart, so telling them apart needs the class name or the position.
        pages.add(new PageInfo("首页 HomeFragment",
                "com.torretix.online.fragment.main.home.HomeFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 我的页面
        pages.add(new PageInfo("MyFragmentPage",
                "com.torretix.online.fragment.main.my.MyFragmentPage",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 家庭账户
        pages.add(new PageInfo("家庭账户",
                "com.torretix.online.fragment.setting.FamilyFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 绑定手机号
        pages.add(new PageInfo("BindMobile",
                "com.torretix.online.fragment.setting.BindMobileFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 绑定邮箱
        pages.add(new PageInfo("BindEmail",
                "com.torretix.online.fragment.main.my.user.profile.BindEmailFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 个人信息
        pages.add(new PageInfo("个人信息",
                "com.torretix.online.fragment.setting.UserSettingFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 修改密码
        pages.add(new PageInfo("修改密码",
                "com.torretix.online.fragment.setting.UserChangePasswordFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 注销账号
        pages.add(new PageInfo("DeleteAccountFragment",
                "com.torretix.online.fragment.setting.account.DeleteAccountFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 账号管理
        pages.add(new PageInfo("ManageAccountFragment",
                "com.torretix.online.fragment.setting.account.ManageAccountFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 账号验证页面
        pages.add(new PageInfo("VerificationDeleteAccount",
                "com.torretix.online.fragment.setting.account.VerificationDeleteAccountFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 系统设置
        pages.add(new PageInfo("系统设置",
                "com.torretix.online.fragment.setting.SettingsFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 课程取消记录页面
        pages.add(new PageInfo("CancelLessonFragmentPage",
                "com.torretix.online.fragment.main.history.CancelLessonFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 历史记录主页
        pages.add(new PageInfo("HistoryFragment",
                "com.torretix.online.fragment.main.history.HistoryFragmentPage",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 搜索页面
        pages.add(new PageInfo("SearchLessonFragment",
                "com.torretix.online.fragment.main.history.SearchLessonFragmentPage",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // AIGC页面
        pages.add(new PageInfo("AIGCFragment",
                "com.torretix.online.fragment.main.lesson.AIGCFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 搜索页面-搜索老师 SearchPageTeacherFixFragment
        pages.add(new PageInfo("SearchPageTeacherFixFragment",
                "com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));
        // 搜索页面-老师列表搜索页面
        pages.add(new PageInfo("SearchPageTeacherListFragment",
                "com.torretix.online.fragment.main.lesson.SearchPageTeacherListFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 普通预约课程
        pages.add(new PageInfo("NormalReserveFragment",
                "com.torretix.online.fragment.main.lesson.NormalReserveFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 普通预约课程 AI
        pages.add(new PageInfo("NormalReserveAIFragment",
                "com.torretix.online.fragment.main.lesson.NormalReserveAIFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 团课
        pages.add(new PageInfo("GroupFragment",
                "com.torretix.online.fragment.main.lesson.GroupFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 约课首页fragment
        pages.add(new PageInfo("约课",
                "com.torretix.online.fragment.main.lesson.LessonFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 老师检索页面
        pages.add(new PageInfo("SearchTeacherPage",
                "com.torretix.online.fragment.main.lesson.SearchTeacherPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // 固定老师-主页面
        pages.add(new PageInfo("FixFragment",
                "com.torretix.online.fragment.main.lesson.FixFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 老师介绍页面
        pages.add(new PageInfo("老师详情",
                "com.torretix.online.fragment.teacher.TeacherDetailFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // bindAccountFragment
        pages.add(new PageInfo("bindAccountFragment",
                "com.torretix.online.fragment.login.BindAccountFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // loginPage
        pages.add(new PageInfo("loginPage",
                "com.torretix.online.fragment.login.LoginFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // EmailCardFragmentPage
        pages.add(new PageInfo("EmailCardFragmentPage",
                "com.torretix.online.fragment.login.EmailCardFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // registerEnterInfoFragmentNew
        pages.add(new PageInfo("registerEnterInfoFragmentNew",
                "com.torretix.online.fragment.login.RegisterEnterInfoFragmentNew",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // 登录页面
        pages.add(new PageInfo("LoginPhoneAndEmailFragment",
                "com.torretix.online.fragment.login.LoginPhoneAndEmailFragmentPage",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // splashVideoPage
        pages.add(new PageInfo("splashVideoPage",
                "com.torretix.online.fragment.login.SplashVideoFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // 忘记密码页面
        pages.add(new PageInfo("newForgetPasswordFragment",
                "com.torretix.online.fragment.login.NewForgetPasswordFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // 重置密码 NewResetPasswordFragment
        pages.add(new PageInfo("newResetPasswordFragment",
                "com.torretix.online.fragment.login.NewResetPasswordFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // loginPageOld
        pages.add(new PageInfo("loginPageOld",
                "com.torretix.online.fragment.login.LoginFragmentOld",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // bindOldFragment
        pages.add(new PageInfo("bindOldFragment",
                "com.torretix.online.fragment.login.BindPhoneFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // loginPageNew
        pages.add(new PageInfo("loginPageNew",
                "com.torretix.online.fragment.login.LoginFragmentNew",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // PhoneCardFragmentPage
        pages.add(new PageInfo("PhoneCardFragmentPage",
                "com.torretix.online.fragment.login.PhoneCardFragmentPage",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // selectAccountFragment
        pages.add(new PageInfo("selectAccountFragment",
                "com.torretix.online.fragment.login.SelectAccountFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // loginPageForCPTop
        pages.add(new PageInfo("loginPageForCPTop",
                "com.torretix.online.fragment.login.LoginFragmentForCPTop",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // 完善用户信息页面
        pages.add(new PageInfo("完善个人信息",
                "com.main.torretix.register.RegisterUpdateDataForCnFragment",
                "{\"\":\"\"}", CoreAnim.slide, -1));

        // RegisterAddBirthdayFragment
        pages.add(new PageInfo("RegisterAddBirthdayFragment",
                "com.main.torretix.register.RegisterAddBirthdayFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // RegisterPage
        pages.add(new PageInfo("RegisterPage",
                "com.main.torretix.register.RegisterFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // RegisterAddEnglishLevelFragment
        pages.add(new PageInfo("RegisterAddEnglishLevelFragment",
                "com.main.torretix.register.RegisterAddEnglishLevelFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // RegisterAddEmailFragment
        pages.add(new PageInfo("RegisterAddEmailFragment",
                "com.main.torretix.register.RegisterAddEmailFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // RegisterAddPurposeFragment
        pages.add(new PageInfo("RegisterAddPurposeFragment",
                "com.main.torretix.register.RegisterAddPurposeFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));

        // RegisterAutoFragment
        pages.add(new PageInfo("RegisterAutoFragment",
                "com.main.torretix.register.RegisterAutoFragment",
                "{\"\":\"\"}", CoreAnim.fade, -1));

        // RegisterAddWorkFragment
        pages.add(new PageInfo("RegisterAddWorkFragment",
                "com.main.torretix.register.RegisterAddWorkFragment",
                "{\"\":\"\"}", CoreAnim.none, -1));
    }

    /**
     * 获取页面配置列表
     * 
     * @return 页面配置列表
     */
    public List<PageInfo> getPages() {
        // Returns the live field itself, not a copy. Because every caller shares the singleton,
        // any add, remove or reorder done through this reference changes what every later caller
        // of getPages sees, including the index of each entry. The list is a plain ArrayList with
        // no synchronization of its own, so changes made from several threads at once are not
        // coordinated by this class. Reading it without changing it keeps the registry exactly as
        // the constructor built it.
        return pages;
    }
}
