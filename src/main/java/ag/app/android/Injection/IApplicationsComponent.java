package ag.app.android.Injection;

import javax.inject.Singleton;

@Singleton
public interface IApplicationsComponent {
}
