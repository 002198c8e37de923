package ag.app.android;

import ag.app.android.Control.Preferences;
import ag.app.android.Event.Key.AssaAbloy.ActivateKeyMessage;
import ag.app.android.Event.Key.AssaAbloy.SetupEndpointMessage;
import ag.app.android.Event.Key.AssaAbloy.UpdateEndpointMessage;
import ag.app.android.Event.LogoutUserMessage;
import ag.app.android.Event.StartPaymentWebSocketMessage;
import ag.app.android.Event.StartWebSocketMessage;
import ag.app.android.Injection.AGLoggerModule;
import ag.app.android.Injection.ContextModule;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Injection.DatabaseModule;
import ag.app.android.Injection.IApplicationsComponent;
import ag.app.android.Injection.NetModule;
import ag.app.android.Injection.api.ApexxFintechApiModule;
import ag.app.android.Injection.api.BookAStayApiModule;
import ag.app.android.Injection.api.HotelApiModule;
import ag.app.android.Injection.api.KeychainApiModule;
import ag.app.android.Injection.api.LoyaltyApiModule;
import ag.app.android.Injection.api.PaymentApiModule;
import ag.app.android.Injection.api.PoSApiModule;
import ag.app.android.Injection.api.RegistrationCardApiModule;
import ag.app.android.Injection.api.RequestApiModule;
import ag.app.android.Injection.api.SecurityApiModule;
import ag.app.android.Injection.api.ServiceApiModule;
import ag.app.android.Injection.api.SpreedlyApiModule;
import ag.app.android.Injection.api.SupportApiModule;
import ag.app.android.Injection.api.UserApiModule;
import ag.app.android.Injection.api.UserApiModuleV2;
import ag.app.android.Injection.api.V2BookAStayApiModule;
import ag.app.android.Injection.api.V2BroadcastApiModule;
import ag.app.android.Injection.api.V2HotelApiModule;
import ag.app.android.Injection.api.V2PaymentApiModule;
import ag.app.android.Injection.api.V3BookingApiModule;
import ag.app.android.Injection.api.V3HotelApiModule;
import ag.app.android.Injection.api.V3PaymentApiModule;
import ag.app.android.Injection.api.V4PaymentApiModule;
import ag.app.android.Injection.api.V5PaymentApiModule;
import ag.app.android.Injection.api.V6PaymentApiModule;
import ag.app.android.Injection.api.VerifyHotelApiModule;
import ag.app.android.Integration.OneSignal.OneSignalNotificationOpenedHandler;
import ag.app.android.Integration.OneSignal.OneSignalNotificationReceivedHandler;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationsModel;
import ag.app.android.Model.Key.SeosMobileKey.CallbackMobileKeys;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.Service.FetchHotelsService;
import ag.app.android.Service.FetchHotelsServiceRunnable;
import ag.app.android.Service.Key.AssaAbloy.KeyActivationThread;
import ag.app.android.Service.Key.AssaAbloy.KeyChainService;
import ag.app.android.Service.Key.DormaKaba.DormaKabaKeyService;
import ag.app.android.Service.Key.Salto.SaltoKeyCallbacks;
import ag.app.android.Service.Key.Salto.SaltoKeyService;
import ag.app.android.Service.PaymentWebSocketService;
import ag.app.android.Service.ShortCutService;
import ag.app.android.Service.WebSocketService;
import ag.app.android.View.Map.SharedRunnable;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.oblevex.justinmobile.sdk.ble.JustinBleFacade;
import com.onesignal.OneSignal;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.solravex.tesalocklibrary.TESALockLib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import apdu.DeferredRunnable;

/**
 * Builds the application component and owns the app-wide services: the user and payment
 * websockets, the key services (ASSA ABLOY, Salto, DormaKaba), hotel prefetching and shortcuts.
 * The user services run while a user is stored; they start at launch for a stored user and on the
 * websocket start message that login and sign-up post, and stop on logout.
 */
public class AeroGuestApplication extends Application {

    public IApplicationsComponent component;
    public ShortCutService shortCutService;
    public DormaKabaKeyService dormaKabaKeyService;

    private WebSocketService webSocketService;
    private PaymentWebSocketService paymentWebSocketService;
    private KeyChainService keyChainService;
    private SaltoKeyService saltoKeyService;
    private FetchHotelsService fetchHotelsService;

    /**
     * Set while the user services are bound, so a second login message does not bind them twice.
     */
    private boolean userServicesBound = false;

    /**
     * The start message the websocket service is started with once it is bound.
     */
    private StartWebSocketMessage pendingWebSocketStart;

    /**
     * The bill id the payment socket announces once its service is bound.
     */
    private String pendingPaymentId;

    @Override
    public void onCreate() {
        super.onCreate();

        // Facebook login reads the app id and client token from the manifest's meta-data.
        FacebookSdk.sdkInitialize(this);

        // Every API module gets its own service path below the one backend setting.
        String backendUrl = getString(R.string.backend_url);
        component = new DaggerIApplicationsComponent(
                new ContextModule(this),
                new NetModule(),
                new ServiceApiModule(backendUrl + "Service/API/V1/"),
                new PaymentApiModule(backendUrl + "Payment/API/V1/"),
                new UserApiModuleV2(backendUrl + "User/API/V2/"),
                new V2BroadcastApiModule(backendUrl + "Broadcast/API/V2/"),
                new SecurityApiModule(backendUrl + "Security/API/V2/"),
                new KeychainApiModule(backendUrl + "Keychain/API/V1/"),
                new UserApiModule(backendUrl + "User/API/V1/"),
                new SupportApiModule(backendUrl + "Support/API/V1/"),
                new RequestApiModule(backendUrl + "Request/API/V1/"),
                new HotelApiModule(backendUrl + "Hotel/API/V1/"),
                new V2HotelApiModule(backendUrl + "Hotel/API/V2/"),
                new V3HotelApiModule(backendUrl + "Hotel/API/V3/"),
                new BookAStayApiModule(backendUrl + "BookAStay/API/V1/"),
                new V2BookAStayApiModule(backendUrl + "BookAStay/API/V2/"),
                new ApexxFintechApiModule(backendUrl + "ApexxFintech/API/V1/"),
                new DatabaseModule(),
                new AGLoggerModule(),
                new V3BookingApiModule(backendUrl + "Booking/API/V3/"),
                new V2PaymentApiModule(backendUrl + "Payment/API/V2/"),
                new V3PaymentApiModule(backendUrl + "Payment/API/V3/"),
                new V4PaymentApiModule(backendUrl + "Payment/API/V4/"),
                new V5PaymentApiModule(backendUrl + "Payment/API/V5/"),
                new V6PaymentApiModule(backendUrl + "Payment/API/V6/"),
                new PoSApiModule(backendUrl + "PoS/API/V1/"),
                new SpreedlyApiModule(backendUrl + "Spreedly/v1/"),
                new RegistrationCardApiModule(backendUrl + "RegistrationCard/API/V1/"),
                new LoyaltyApiModule(backendUrl + "Loyalty/API/V1/"),
                new VerifyHotelApiModule(backendUrl + "VerifyHotel/API/V1/"));

        // The TESA lock library talks to its lock service and gets its key pushes through its own Firebase project.
        TESALockLib.serviceUrl = backendUrl + "Tesa/";
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.tesa_firebase_app_id))
                .setApiKey(getString(R.string.tesa_firebase_api_key))
                .setProjectId(getString(R.string.tesa_firebase_project_id))
                .setGcmSenderId(getString(R.string.tesa_firebase_sender_id)).build(), "tesa");

        dormaKabaKeyService = new DormaKabaKeyService(this);
        dormaKabaKeyService.initSdk(); // on the main thread: the SDK makes its handlers on the thread that starts it

        // Pushes go to the handler their "Type" names (OneSignalHandlerFactory).
        OneSignal.startInit(this).setNotificationOpenedHandler(new OneSignalNotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new OneSignalNotificationReceivedHandler(this)).init();

        EventBus.getDefault().register(this);

        // App shortcuts exist from API 25 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            bindService(new Intent(this, ShortCutService.class), shortCutConnection, Context.BIND_AUTO_CREATE);
        }

        if (preferences().getCurrentUser() != null) {
            bindUserServices();
        }
    }

    private DaggerIApplicationsComponent daggerComponent() {
        return (DaggerIApplicationsComponent) component;
    }

    private Preferences preferences() {
        return daggerComponent().preferences();
    }

    /**
     * The backend endpoint created for this device: it is stored, and the DormaKaba SDK registers
     * with it.
     */
    public void registerDormaKabaEndpoint(String endpointId) {
        preferences().setDormaKabaEndpointId(endpointId);
        dormaKabaKeyService.registerEndpoint(endpointId);
    }

    /**
     * Only the given key file stays active, and the SDK then waits for the lock's reader.
     */
    public void startDormaKabaUnlockingProcess(TelmerexNeonFile keyFile) {
        dormaKabaKeyService.deactivateAllKeys();
        dormaKabaKeyService.activateKey(keyFile);
    }

    /**
     * Starts one opening at a time; SaltoKeyCallbacks clears the processing flag with the result.
     * Without a bound Salto service nothing is opened.
     */
    public void startSaltoUnlockingProcess(MobileKey mobileKey, JustinBleFacade justinBle) {
        if (saltoKeyService == null || saltoKeyService.saltoKeyIsProcessing) {
            return;
        }
        saltoKeyService.setSaltoKeyIsProcessing(true);
        justinBle.startOpening(mobileKey, saltoKeyService.justinBleResultAndDiscoverCallbacks);
    }

    /**
     * Login and sign-up start the user services; any start message (re)opens the user socket.
     * hardReset reopens a socket that is already connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartWebSocketMessage(StartWebSocketMessage message) {
        if (message.UserId != null && preferences().getCurrentUser() != null) {
            bindUserServices();
        }
        if (webSocketService == null) {
            if (pendingWebSocketStart == null) {
                bindService(new Intent(this, WebSocketService.class), webSocketConnection, Context.BIND_AUTO_CREATE);
            }
            pendingWebSocketStart = message;
        } else if (!webSocketService.connected) {
            webSocketService.startService();
        } else if (message.hardReset) {
            // The listener reopens the socket once the close completes.
            webSocketService.restartConnection = true;
            webSocketService.ws.close(1000, null);
        }
    }

    /**
     * Opens the payment socket for a bill; a socket that is still open is closed first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPaymentWebSocketMessage(StartPaymentWebSocketMessage message) {
        pendingPaymentId = message.getId();
        if (paymentWebSocketService == null) {
            bindService(new Intent(this, PaymentWebSocketService.class), paymentWebSocketConnection, Context.BIND_AUTO_CREATE);
        } else {
            openPaymentWebSocket();
        }
    }

    /**
     * Posted while the user is still stored: the user's sockets and services stop with the
     * session. Once every subscriber has had the message, the session is cleared and the login
     * screen replaces all open screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutUserMessage(LogoutUserMessage message) {
        if (webSocketService != null && webSocketService.ws != null) {
            webSocketService.restartConnection = false;
            webSocketService.ws.close(1000, null);
        }
        unbindUserServices();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Preferences preferences = preferences();
                preferences.setToken("");
                preferences.setCurrentUser(null);
                Intent intent = new Intent(AeroGuestApplication.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetupEndpointMessage(SetupEndpointMessage message) {
        if (keyChainService != null) {
            // Waits for the SDK start, updates a set-up endpoint, then sets it up with the code.
            new Thread(new SharedRunnable(keyChainService, message.InvitationCode)).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEndpointMessage(UpdateEndpointMessage message) {
        if (keyChainService != null) {
            new DeferredRunnable(keyChainService).run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivateKeyMessage(ActivateKeyMessage message) {
        if (keyChainService != null) {
            new KeyActivationThread(keyChainService, message.getLabel(), message.getDescription()).start();
        }
    }

    private void bindUserServices() {
        if (userServicesBound) {
            return;
        }
        userServicesBound = true;
        bindService(new Intent(this, KeyChainService.class), keyChainConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, SaltoKeyService.class), saltoKeyConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, FetchHotelsService.class), fetchHotelsConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindUserServices() {
        if (!userServicesBound) {
            return;
        }
        userServicesBound = false;
        unbindService(keyChainConnection);
        unbindService(saltoKeyConnection);
        unbindService(fetchHotelsConnection);
        keyChainService = null;
        saltoKeyService = null;
        fetchHotelsService = null;
    }

    /**
     * Announces the pending bill id on a new payment socket.
     */
    private void openPaymentWebSocket() {
        PaymentWebSocketService service = paymentWebSocketService;
        if (service.ws != null) {
            service.ws.close(1000, null);
        }
        service.id = pendingPaymentId;
        Request request = new Request.Builder().url(getString(R.string.backend_url) + "PaymentWs").build();
        service.ws = service.client.newWebSocket(request, service.new PaymentWebSocketListener());
        service.connected = true;
    }

    private final ServiceConnection shortCutConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof ShortCutService.SetupShortCutServiceBinder)) return;
            shortCutService = ((ShortCutService.SetupShortCutServiceBinder) binder).getService();
            shortCutService.shortCutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            shortCutService = null;
        }
    };

    private final ServiceConnection webSocketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof WebSocketService.WebSocketBinder)) return;
            WebSocketService service = ((WebSocketService.WebSocketBinder) binder).getService();
            DaggerIApplicationsComponent injector = daggerComponent();
            service.preferences = injector.preferences();
            service.logger = injector.providesLoggerProvider.get();
            service.client = injector.provideOkHttpClientProvider.get();
            service.gson = injector.provideGsonProvider.get();
            webSocketService = service;
            pendingWebSocketStart = null;
            service.startService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            webSocketService = null;
        }
    };

    private final ServiceConnection paymentWebSocketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof PaymentWebSocketService.PaymentWebSocketServiceBinder)) return;
            PaymentWebSocketService service = ((PaymentWebSocketService.PaymentWebSocketServiceBinder) binder).getService();
            DaggerIApplicationsComponent injector = daggerComponent();
            service.logger = injector.providesLoggerProvider.get();
            service.client = injector.provideOkHttpClientProvider.get();
            paymentWebSocketService = service;
            openPaymentWebSocket();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            paymentWebSocketService = null;
        }
    };

    private final ServiceConnection keyChainConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof KeyChainService.SetupKeyChainBinder)) return;
            KeyChainService service = ((KeyChainService.SetupKeyChainBinder) binder).getService();
            DaggerIApplicationsComponent injector = daggerComponent();
            service.keychainApi = injector.providesKeychainApiProvider.get();
            service.keyDb = injector.keyDbProvider.get();
            service.context = injector.providesContextProvider.get();
            service.bookingsDb = injector.bookingsDbProvider.get();
            service.preferences = injector.preferences();
            service.gson = injector.provideGsonProvider.get();
            service.logger = injector.providesLoggerProvider.get();
            service.callbackKeys = new CallbackMobileKeys(AeroGuestApplication.this);
            service.mobileKeysApi = MobileKeysApi.getInstance();
            service.mobileKeys = service.mobileKeysApi.getMobileKeys();
            // The SDK starts in the background; endpoint setup waits for this future.
            ExecutorService starter = Executors.newFixedThreadPool(1);
            service.startedFuture = starter.submit(service.startApplication);
            starter.shutdown();
            keyChainService = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            keyChainService = null;
        }
    };

    private final ServiceConnection saltoKeyConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof SaltoKeyService.SetupSaltoKeyBinder)) return;
            SaltoKeyService service = ((SaltoKeyService.SetupSaltoKeyBinder) binder).getService();
            service.logger = daggerComponent().providesLoggerProvider.get();
            service.justinBleResultAndDiscoverCallbacks = new SaltoKeyCallbacks(service);
            saltoKeyService = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            saltoKeyService = null;
        }
    };

    /**
     * Fetches the user's active reservations and caches the hotels of those not cached yet.
     */
    private final ServiceConnection fetchHotelsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof FetchHotelsService.SetupFetchHotelServiceBinder)) return;
            final FetchHotelsService service = ((FetchHotelsService.SetupFetchHotelServiceBinder) binder).getService();
            DaggerIApplicationsComponent injector = daggerComponent();
            service.hotelDb = injector.hotelDbProvider.get();
            service.hotelApi = injector.providesShareBookingApiProvider.get();
            service.handler = new Handler(Looper.getMainLooper());
            fetchHotelsService = service;
            User user = preferences().getCurrentUser();
            if (user == null) return;
            service.hotelApi.getActiveReservations(user.getUserId(), null, 100).enqueue(new ApiCallback<ReservationsModel>() {
                @Override
                public void onSuccess(ReservationsModel reservationsModel) {
                    if (reservationsModel == null || reservationsModel.getReservationResponseList() == null) return;
                    service.runnable = new FetchHotelsServiceRunnable(service, reservationsModel.getReservationResponseList());
                    service.handler.post(service.runnable);
                }

                @Override
                public void onError(ApiError error) {
                    Log.e("FetchHotelsService", "", error);
                }

                @Override
                public void onCustomServerError(ServerErrorResponse response) {
                    Log.e("FetchHotelsService", "", response);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            fetchHotelsService = null;
        }
    };
}
