/*
 * Holds one of four deferred actions in a single Runnable type. Each constructor fixes a kind code
 * and stores two operands in first and second, and run() casts them back and performs the action
 * for that code. Kind 0, used by WifiService, registers a network callback. The other kinds move a
 * map camera, dispatch an event to its handler, or record a CPU reading.
 */
package ag.app.android.Service;

import ag.app.android.View.Map.MapFragment;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.Map;

// Shared runnable; kind selects which action runs with first and second.
public final class WifiServiceRunnable
  implements Runnable
{
  /**
   * Kind 3 has no case of its own and is handled by the default branch; any other value would land
   * there too.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  
  public final void run()
  {
    switch (kind)
    {
    case 0:
    {
      ConnectivityManager manager = (ConnectivityManager)first;
      ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)second;
      // A null manager silently skips registration.
      if (manager != null) {
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
      }
      return;
    }
    case 1:
    {
      MapFragment fragment = (MapFragment)first;
      Location location = (Location)second;
      // Centres the camera on the location at a fixed zoom level of 15.
      fragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.0F));
      return;
    }
    case 2:
    {
      Map.Entry entry = (Map.Entry)first;
      Event event = (Event)second;
      ((EventHandler)entry.getKey()).handle(event);
      return;
    }
    default:
    {
      CpuGaugeCollector collector = (CpuGaugeCollector)first;
      Timer timer = (Timer)second;
      CpuMetricReading reading = collector.syncCollectCpuMetric(timer);
      // Readings that come back null are dropped instead of added.
      if (reading != null) {
        collector.cpuMetricReadings.add(reading);
      }
      return;
    }
    }
  }
  
  public WifiServiceRunnable(MapFragment fragment, Location location)
  {
    kind = 1;
    first = fragment;
    second = location;
  }
  
  public WifiServiceRunnable(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback)
  {
    kind = 0;
    first = manager;
    second = callback;
  }
  
  public WifiServiceRunnable(CpuGaugeCollector collector, Timer timer)
  {
    kind = 3;
    first = collector;
    second = timer;
  }
  
  public WifiServiceRunnable(Map.Entry entry, Event event)
  {
    kind = 2;
    first = entry;
    second = event;
  }
}
