/*
 * One class whose instances each play one of several unrelated roles, chosen by the constructor
 * used and recorded in classId, with the three Object fields holding whatever that role needs. The
 * roles are: a process-wide current Facebook profile holder that caches the profile in
 * SharedPreferences and broadcasts changes locally; a fragment store with an added list and an
 * active map; holders for inflated layout views; Lottie mask animations and a constant-value
 * callback; a Glide drawable-to-bytes transcoder; a support message handler that posts EventBus
 * events; and a JSON mapper registry. Methods cast the fields to the types their role expects, so
 * calling a method meant for another role throws ClassCastException.
 */
package ag.app.android.Utils;

import app.internal.synthetic.marker.ConstructorMarker;

import ag.app.android.Control.Preferences;
import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Handler.Handler;
import ag.app.android.Model.Layout.CustomSnackbarMessage;
import ag.app.android.Model.WebSocket.SupportWebSocketMessage;
import ag.app.android.Utils.ConfirmationEditText;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Components.AgTripleStepper;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.AgButtonBinding;
import ag.app.android.aeroguest.databinding.RequestReplyBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.cardinalcommerce.dependencies.internal.minidev.json.JSONArray;
import com.cardinalcommerce.dependencies.internal.minidev.json.JSONAware;
import com.cardinalcommerce.dependencies.internal.minidev.json.JSONAwareEx;
import com.cardinalcommerce.dependencies.internal.minidev.json.d.a_2;
import com.cardinalcommerce.dependencies.internal.minidev.json.d.b;
import com.cardinalcommerce.dependencies.internal.minidev.json.d.e;
import com.cardinalcommerce.dependencies.internal.minidev.json.d.g;
import com.cardinalcommerce.dependencies.internal.minidev.json.d.j;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileCache;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ProfileManager implements Handler, ResourceTranscoder<Drawable, byte[]> {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ProfileManager instance;
    // Selects which of the merged roles this instance plays; the three fields are interpreted accordingly.
    public final int classId;
    /**
     * Meaning depends on classId: the added-fragment list, a LocalBroadcastManager, a BitmapPool,
     * a LottieFrameInfo, a parsed support message, a layout root view or the mapper map. It is
     * final and set exactly once in each constructor.
     */
    public final Object localBroadcastManager;
    /**
     * Second role-specific slot: the active-fragment map, a ProfileCache, a transcoder, a Context,
     * a child view or the mapper stored under four JSON types.
     */
    public Object profileCache;
    /**
     * Third role-specific slot, which setCurrentProfile replaces at runtime when this instance is
     * the profile holder.
     */
    public Object currentProfile;

    /**
     * Builds two lists parallel to the mask list, so index i of each belongs to mask i: the path
     * animations go into localBroadcastManager and the opacity animations into profileCache. An
     * empty mask list gives two empty lists.
     */
    public ProfileManager(List currentProfile) {
        classId = 26;
        this.currentProfile = currentProfile;
        localBroadcastManager = new ArrayList<>(currentProfile.size());
        profileCache = new ArrayList<>(currentProfile.size());
        for (int i = 0; i < currentProfile.size(); i++) {
            ((List) localBroadcastManager).add(((Mask) currentProfile.get(i)).getMaskPath().createAnimation());
            AnimatableIntegerValue opacity = ((Mask) currentProfile.get(i)).getOpacity();
            ((List) profileCache).add(opacity.createAnimation());
        }
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each building one.
     */
    public static ProfileManager getInstance() {
        if (ProfileManager.instance == null) {
            synchronized (ProfileManager.class) {
                if (ProfileManager.instance == null) {
                    Set<LoggingBehavior> loggingBehaviors = FacebookSdk.getLoggingBehaviors();
                    // This check has to pass before the application context is read on the next
                    // line.
                    Validate.sdkInitialized();
                    LocalBroadcastManager instance = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext());
                    // Uses the classId 0 constructor with a fresh ProfileCache. currentProfile
                    // starts as null and is set only by setCurrentProfile.
                    ProfileManager.instance = new ProfileManager(instance, new ProfileCache());
                }
            }
        }
        return ProfileManager.instance;
    }

    /**
     * Inflates without attaching so the parent's layout params still apply, then adds the view by
     * hand when asked. Children are looked up in order, and missingId always names the one being
     * checked. For example, if the edit text is found but the hint view is not, the message names
     * hint_text_view. On success it returns a classId 8 holder.
     */
    public static ProfileManager inflateDateOfBirthField(LayoutInflater inflater, ViewGroup group,
            boolean attachToParent) {
        View view = inflater.inflate(ag.app.android.R.layout.date_of_birth_field, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        int missingId = ag.app.android.R.id.date_of_birth_edit_text;
        MaterialEditText text = (MaterialEditText) ViewBindings.findChildViewById(view,
                ag.app.android.R.id.date_of_birth_edit_text);
        if (text != null) {
            // Advanced before the second lookup so a failure there reports this ID rather than the
            // first one.
            missingId = ag.app.android.R.id.hint_text_view;
            TextView hintView = (TextView) ViewBindings.findChildViewById(view, ag.app.android.R.id.hint_text_view);
            if (hintView != null) {
                return new ProfileManager((ConstraintLayout) view, text, hintView);
            }
        }
        // Reached only when a required child is absent; the exception carries the resource name of
        // that child.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same inflate-then-verify pattern as inflateDateOfBirthField. It checks the header first and
     * then the recycler view, and returns a classId 10 holder.
     */
    public static ProfileManager inflateFutureTripViewPager(LayoutInflater inflater, ViewGroup group,
            boolean attachToParent) {
        View view = inflater.inflate(ag.app.android.R.layout.future_trip_view_pager, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        int missingId = ag.app.android.R.id.future_trips_header;
        TextView headerView = (TextView) ViewBindings.findChildViewById(view, ag.app.android.R.id.future_trips_header);
        if (headerView != null) {
            missingId = ag.app.android.R.id.future_trips_view_pager;
            RecyclerView pagerView = (RecyclerView) ViewBindings.findChildViewById(view,
                    ag.app.android.R.id.future_trips_view_pager);
            if (pagerView != null) {
                return new ProfileManager((LinearLayout) view, headerView, pagerView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adding the same fragment twice throws before the list changes. The fragment's added state
     * itself stays with its FragmentManager.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList) localBroadcastManager).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        // The list is locked for the add. getFragments and removeFragment lock the same list
        // object, so copies and removals never interleave with an add.
        synchronized ((ArrayList) localBroadcastManager) {
            ((ArrayList) localBroadcastManager).add(fragment);
        }
    }

    /**
     * Drops the null placeholders that makeInactive leaves behind. For example, {"a"→f, "b"→null}
     * becomes {"a"→f}, after which "b" is unknown.
     */
    public void burpActive() {
        ((HashMap) profileCache).values().removeAll(Collections.singleton(null));
    }

    public boolean containsActiveFragment(String who) {
        // Returns false both for a key never seen and for a key holding a makeInactive
        // placeholder.
        return ((HashMap) profileCache).get(who) != null;
    }

    /**
     * Returns null for both an absent key and a placeholder, so the two cases look the same to
     * callers.
     */
    public Fragment findActiveFragment(String who) {
        Fragment manager = (Fragment) ((HashMap) profileCache).get(who);
        if (manager != null) {
            return manager;
        }
        return null;
    }

    /**
     * Each non-null active fragment is checked by its own tag first, then its child
     * FragmentManager is searched by tag. The first hit is returned in HashMap iteration order,
     * which is unspecified when more than one fragment could match.
     */
    public Fragment findFragmentByWho(String who) {
        for (Fragment manager : (Collection<Fragment>) ((HashMap) profileCache).values()) {
            if (manager != null) {
                Fragment fragment = who.equals(manager.getTag()) ? manager : manager.getChildFragmentManager().findFragmentByTag(who);
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Skips placeholders, so the result can be shorter than the map.
     */
    public List<Fragment> getActiveFragmentStateManagers() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment manager : (Collection<Fragment>) ((HashMap) profileCache).values()) {
            if (manager != null) {
                list.add(manager);
            }
        }
        return list;
    }

    /**
     * Keeps placeholders as null elements, so the result has one element per map entry.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment manager : (Collection<Fragment>) ((HashMap) profileCache).values()) {
            if (manager != null) {
                list.add(manager);
                continue;
            }
            list.add(null);
        }
        return list;
    }

    public Fragment getFragmentStateManager(String who) {
        // A raw lookup with no placeholder handling: null means absent or inactive.
        return (Fragment) ((HashMap) profileCache).get(who);
    }

    public List<Fragment> getFragments() {
        // The empty case returns the shared immutable empty list, which callers cannot add to.
        if (((ArrayList) localBroadcastManager).isEmpty()) {
            return Collections.emptyList();
        }
        // Otherwise returns a snapshot copied under the lock, so callers can iterate it while
        // fragments are added or removed.
        synchronized ((ArrayList) localBroadcastManager) {
            return new ArrayList<>((ArrayList) localBroadcastManager);
        }
    }

    /**
     * Every branch, the default included, casts localBroadcastManager to LinearLayout. The result
     * depends only on the stored root's type, and a root of any other type throws
     * ClassCastException.
     */
    public LinearLayout getRoot() {
        switch (classId) {
            case 5:
                return (LinearLayout) localBroadcastManager;
            case 6:
                return (LinearLayout) localBroadcastManager;
            case 10:
                return (LinearLayout) localBroadcastManager;
            case 13:
                return (LinearLayout) localBroadcastManager;
            case 14:
                return (LinearLayout) localBroadcastManager;
            case 17:
                return (LinearLayout) localBroadcastManager;
            default:
                return (LinearLayout) localBroadcastManager;
        }
    }

    /**
     * Reuses the single LottieFrameInfo built in the classId 27 constructor. Only the start and
     * end values are recorded, and the frame and progress numbers are stored as zero. The return
     * value is always the fixed value given to that constructor, whatever the progress.
     */
    public Object getValueInternal(float startFrame, float endFrame, Object startValue, Object endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        LottieFrameInfo localBroadcastManager = (LottieFrameInfo) this.localBroadcastManager;
        localBroadcastManager.set(0f, 0f, startValue, endValue, 0f, 0f, 0f);
        return currentProfile;
    }

    @Override
    public void handleMessage() {
        // Acts only when the preferences report no current player; otherwise the message is
        // dropped.
        if (((Preferences) currentProfile).getCurrentPlayer() == null) {
            // The three posts go out in order: a reply flag, then the message itself, then a
            // snackbar.
            EventBus.getDefault().post(new SupportMessageReply(true));
            ((SupportWebSocketMessage) localBroadcastManager).getMessage().setSentFromAeroguest(true);
            EventBus.getDefault().post((SupportWebSocketMessage) localBroadcastManager);
            // The snackbar text joins the app name and the comment as "%s: %s". For example, "App"
            // and "Hello" give "App: Hello".
            EventBus.getDefault()
                    .post(new CustomSnackbarMessage(String.format("%s: %s",
                    Utils.getString((Context) profileCache, ag.app.android.R.string.common_appName),
                    ((SupportWebSocketMessage) localBroadcastManager).getMessage().getCommentText()),
                    ag.app.android.R.drawable.ic_messaging_icon_thin, ag.app.android.R.color.colorPrimary,
                    ag.app.android.R.color.AG_White));
        }
    }

    /**
     * Does nothing if the fragment already has a non-null entry. Fragments are keyed by their tag,
     * or by the fragment itself when it has no tag.
     */
    public void makeActive(Fragment manager) {
        Fragment mFragment = manager;
        // Looks up by activeKey, so a tagged fragment is found by its tag. A placeholder counts as
        // absent here, so a fragment made inactive can be made active again.
        if (((HashMap) profileCache).get(activeKey(mFragment)) != null) {
            return;
        }
        ((HashMap) profileCache).put(activeKey(mFragment), manager);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + mFragment);
        }
    }

    /**
     * Stores a null placeholder instead of removing the key, so the who stays known until
     * burpActive runs. Logging happens only when a non-null entry was actually replaced.
     */
    public void makeInactive(Fragment manager) {
        Fragment mFragment = manager;
        // put returns the previous value. Null means either a new key, which now gets a
        // placeholder, or a key that already held one, and in both cases nothing is logged.
        if (((HashMap) profileCache).put(activeKey(mFragment), null) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + mFragment);
        }
    }

    /**
     * Fragments without a tag are keyed by the fragment object itself, so the String lookups in
     * the find methods can only reach tagged fragments.
     */
    private static Object activeKey(Fragment fragment) {
        String tag = fragment.getTag();
        return tag != null ? tag : fragment;
    }

    /**
     * Removing a fragment that is not in the list leaves the list unchanged.
     */
    public void removeFragment(Fragment fragment) {
        synchronized ((ArrayList) localBroadcastManager) {
            ((ArrayList) localBroadcastManager).remove(fragment);
        }
    }

    /**
     * Swaps the profile first, then optionally mirrors it to SharedPreferences, and broadcasts
     * only when the old and new profiles differ.
     */
    public void setCurrentProfile(Profile currentProfile, boolean writeToCache) {
        Profile oldProfile = (Profile) this.currentProfile;
        this.currentProfile = currentProfile;
        if (writeToCache) {
            if (currentProfile != null) {
                ProfileCache profileCache = (ProfileCache) this.profileCache;
                Validate.notNull(currentProfile, "profile");
                // Serializes id and the name parts. link_uri is added only when present, so a
                // profile without a link is stored without that key.
                JSONObject object = new JSONObject();
                try {
                    object.put("id", currentProfile.getId());
                    object.put("first_name", currentProfile.getFirstName());
                    object.put("middle_name", currentProfile.getMiddleName());
                    object.put("last_name", currentProfile.getLastName());
                    object.put("name", currentProfile.getName());
                    Uri linkUri = currentProfile.getLinkUri();
                    if (linkUri != null) {
                        object.put("link_uri", linkUri.toString());
                    }
                } catch (JSONException exception) {
                    // A serialization failure leaves object null, which skips the write below and
                    // keeps whatever was cached before.
                    object = null;
                }
                if (object != null) {
                    // apply() writes asynchronously, so the cached JSON may land after this method
                    // returns.
                    FacebookSdk.getApplicationContext().getSharedPreferences(ProfileCache.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                            .putString("com.facebook.ProfileManager.CachedProfile", object.toString()).apply();
                }
            } else {
                // Setting a null profile with writeToCache removes the cached entry rather than
                // storing an empty one.
                FacebookSdk.getApplicationContext().getSharedPreferences(ProfileCache.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                        .remove("com.facebook.ProfileManager.CachedProfile").apply();
            }
        }
        // areObjectsEqual treats two nulls as equal, so clearing an already empty profile or
        // setting an equal profile sends no broadcast. Either extra may be null.
        if (!Utility.areObjectsEqual(oldProfile, currentProfile)) {
            Intent intent = new Intent("com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED");
            intent.putExtra("com.facebook.sdk.EXTRA_OLD_PROFILE", oldProfile);
            intent.putExtra("com.facebook.sdk.EXTRA_NEW_PROFILE", currentProfile);
            ((LocalBroadcastManager) localBroadcastManager).sendBroadcast(intent);
        }
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder) profileCache)
                    .transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
                    (BitmapPool) localBroadcastManager), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) currentProfile).transcode(resource, options);
        }
        return null;
    }

    /**
     * Every branch casts the stored root to ConstraintLayout; a root of another type throws
     * ClassCastException.
     */
    public ConstraintLayout getConstraintLayoutRoot() {
        switch (classId) {
            case 2:
                return (ConstraintLayout) localBroadcastManager;
            case 7:
                return (ConstraintLayout) localBroadcastManager;
            case 9:
                return (ConstraintLayout) localBroadcastManager;
            case 11:
                return (ConstraintLayout) localBroadcastManager;
            case 12:
                return (ConstraintLayout) localBroadcastManager;
            case 21:
                return (ConstraintLayout) localBroadcastManager;
            default:
                return (ConstraintLayout) localBroadcastManager;
        }
    }

    /**
     * classId 1: the support message is parsed with Gson once, up front, and handleMessage later
     * reads it from localBroadcastManager. Malformed JSON makes Gson throw here.
     */
    public ProfileManager(String json, Context profileCache, Preferences currentProfile) {
        classId = 1;
        localBroadcastManager = new Gson().fromJson(json, SupportWebSocketMessage.class);
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * classId 28: the pool and two delegate transcoders used by transcode.
     */
    public ProfileManager(BitmapPool localBroadcastManager, ResourceTranscoder profileCache,
            ResourceTranscoder currentProfile) {
        classId = 28;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * classId 27: the value passed here is what getValueInternal returns every time.
     */
    public ProfileManager(Object currentProfile) {
        classId = 27;
        localBroadcastManager = new LottieFrameInfo<>();
        this.currentProfile = null;
        this.currentProfile = currentProfile;
    }

    /**
     * Each view-holder constructor from here on stores the layout root in localBroadcastManager
     * and two child views in the other fields, with classId recording which layout it came from.
     */
    public ProfileManager(LinearLayout localBroadcastManager, LinearLayout profileCache, LinearLayout currentProfile) {
        classId = 15;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, ConfirmationEditText profileCache, View currentProfile) {
        classId = 4;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * classId 6 is one of the values getRoot lists for a LinearLayout root.
     */
    public ProfileManager(LinearLayout localBroadcastManager, AgButtonBinding profileCache, TextView currentProfile) {
        classId = 6;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, ImageView profileCache, LinearLayout currentProfile) {
        classId = 23;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, TripleViewBinding profileCache, RequestReplyBinding currentProfile) {
        classId = 17;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    // The extra marker parameter only distinguishes this overload from the one above.
    public ProfileManager(LinearLayout localBroadcastManager, TripleViewBinding profileCache, RequestReplyBinding currentProfile,
            ConstructorMarker marker) {
        classId = 18;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, ViewPager profileCache, LinearLayout currentProfile) {
        classId = 13;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(RelativeLayout localBroadcastManager, RelativeLayout profileCache, TextView currentProfile) {
        classId = 20;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(CardView localBroadcastManager, CardView profileCache, ImageView currentProfile) {
        classId = 16;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * classId 9 is listed in getConstraintLayoutRoot.
     */
    public ProfileManager(ConstraintLayout localBroadcastManager, View profileCache, TextView currentProfile) {
        classId = 9;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, FrameLayout profileCache, View currentProfile) {
        classId = 2;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, ConstraintLayout profileCache,
            TextView currentProfile) {
        classId = 22;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, TextView profileCache, AgTripleStepper currentProfile) {
        classId = 5;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * Built by inflateFutureTripViewPager after both children were found, so neither child is null
     * there.
     */
    public ProfileManager(LinearLayout localBroadcastManager, TextView profileCache, RecyclerView currentProfile) {
        classId = 10;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(LinearLayout localBroadcastManager, TextView profileCache, GifImageView currentProfile) {
        classId = 14;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(RelativeLayout localBroadcastManager, AgButton profileCache, TextView currentProfile) {
        classId = 19;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, AgSideScrollerRecyclerView profileCache,
            TextView currentProfile) {
        classId = 7;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * Built by inflateDateOfBirthField once the edit text and hint view have both been verified.
     */
    public ProfileManager(ConstraintLayout localBroadcastManager, MaterialEditText profileCache,
            TextView currentProfile) {
        classId = 8;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, WebView profileCache, NavBar currentProfile) {
        classId = 11;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, CheckBox profileCache, TextView currentProfile) {
        classId = 3;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, LinearLayout profileCache, NavBar currentProfile) {
        classId = 12;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    public ProfileManager(ConstraintLayout localBroadcastManager, ProgressBar profileCache, TextView currentProfile) {
        classId = 21;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }

    /**
     * A classId of 29 builds the JSON mapper registry. Any other value builds an empty fragment
     * store: a list of added fragments plus a map of active fragments keyed by tag.
     */
    public ProfileManager(int classId) {
        // Any value other than 29 yields a fragment store, even values the other constructors use
        // for different roles.
        this.classId = classId;
        if (classId != 29) {
            // Fragment store: added fragments and active fragments keyed by tag.
            localBroadcastManager = new ArrayList<>();
            profileCache = new HashMap<>();
            return;
        }
        // JSON mapper registry: maps target classes to their mappers.
        ConcurrentHashMap map = new ConcurrentHashMap<>(100);
        localBroadcastManager = map;
        // Each array element type is registered in a primitive and a boxed form. int[] and short[]
        // share one mapper, and Integer[] and Short[] share another.
        map.put(Date.class, b.a);
        Class intArrayClass = int[].class;
        j primitiveArrayMapper = a_2.a;
        map.put(intArrayClass, primitiveArrayMapper);
        Class integerArrayClass = Integer[].class;
        j boxedArrayMapper = a_2.b;
        map.put(integerArrayClass, boxedArrayMapper);
        map.put(short[].class, primitiveArrayMapper);
        map.put(Short[].class, boxedArrayMapper);
        map.put(long[].class, a_2.i);
        map.put(Long[].class, a_2.j);
        map.put(byte[].class, a_2.e);
        map.put(Byte[].class, a_2.f);
        map.put(char[].class, a_2.g);
        map.put(Character[].class, a_2.h);
        map.put(float[].class, a_2.k);
        map.put(Float[].class, a_2.l);
        map.put(double[].class, a_2.m);
        map.put(Double[].class, a_2.n);
        map.put(boolean[].class, a_2.o);
        map.put(Boolean[].class, a_2.p);
        // The same instance is kept in profileCache and registered under four JSON types below.
        // currentProfile holds a second object, and both are constructed with a reference to this
        // registry.
        e defaultMapper = (e) (profileCache = new e<>(this));
        currentProfile = new g(this);
        map.put(JSONAwareEx.class, defaultMapper);
        map.put(JSONAware.class, (j) profileCache);
        map.put(JSONArray.class, (j) profileCache);
        map.put(com.cardinalcommerce.dependencies.internal.minidev.json.JSONObject.class, (j) profileCache);
    }

    public ProfileManager(LocalBroadcastManager localBroadcastManager, ProfileCache profileCache) {
        classId = 0;
        // Throws for a null broadcast manager before any field is set. A null ProfileCache is
        // accepted.
        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
    }

    /**
     * classId 25: a ViewPager2 with a scroll listener and a RecyclerView, stored for whatever uses
     * this holder.
     */
    public ProfileManager(ViewPager2 localBroadcastManager, RecyclerView.OnScrollListener profileCache,
            RecyclerView currentProfile) {
        classId = 25;
        this.localBroadcastManager = localBroadcastManager;
        this.profileCache = profileCache;
        this.currentProfile = currentProfile;
    }
}
