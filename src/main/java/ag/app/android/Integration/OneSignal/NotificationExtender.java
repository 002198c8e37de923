package ag.app.android.Integration.OneSignal;

import com.onesignal.NotificationExtenderService;

/**
 * 推送通知内容扩展器
 */
public class NotificationExtender extends NotificationExtenderService {
}
