/*
 * A provider that builds one of three objects, chosen by the classId fixed at construction. Its
 * three provider fields are typed for the logger's preferences, context and Gson, but for the
 * other ids their values are cast to different types. Callers must therefore pass the providers in
 * the order that the chosen id expects.
 */
package ag.app.android.Control.Logging;

import ag.app.android.Control.Preferences;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class KibanaApiLogger_Factory implements Provider {
 // Selects which class this shared factory builds in get()
 public final int classId;
 public final Provider<Preferences> preferencesProvider;
 public final Provider<Context> contextProvider;
 public final Provider<Gson> gsonProvider;

 public KibanaApiLogger_Factory(Provider preferencesProvider, Provider contextProvider, Provider gsonProvider, int classId) {
  this.classId = classId;
  this.preferencesProvider = preferencesProvider;
  this.contextProvider = contextProvider;
  this.gsonProvider = gsonProvider;
 }

 @Override
 public Object get() {
  switch (classId) {
   case 0: {
    // Case 0 fills the logger's public fields directly and leaves broadcastApi null.
    KibanaApiLogger instance = new KibanaApiLogger();
    instance.preferences = preferencesProvider.get();
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
    return instance;
   }
   case 1: {
    Context context = (Context) (Object) preferencesProvider.get();
    Clock wallClock = (Clock) (Object) contextProvider.get();
    Clock monotonicClock = (Clock) (Object) gsonProvider.get();
    return new CreationContextFactory(context, wallClock, monotonicClock);
   }
   // Any id other than 0 or 1 builds a SchemaManager. The third provider must yield a non-null
   // Integer, because unboxing null throws.
   default: {
    Context context = (Context) (Object) preferencesProvider.get();
    String databaseName = (String) (Object) contextProvider.get();
    int schemaVersion = (Integer) (Object) gsonProvider.get();
    return new SchemaManager(context, databaseName, schemaVersion);
   }
  }
 }
}
