/*
 * Builds DeviceInfo snapshots and merges queued snapshots into one record that is sent through the
 * CoreManager. collectInfo takes every field from the provider, while collectDeviceInfo reads
 * vendor, model and OS release from android.os.Build and the rest from the provider; both turn a
 * CoreException into a CollectionException carrying the same error info. submit merges the queue
 * through drainQueue, blanks the fields named by its flags and sends what remains.
 */
package com.telmerex.mobile.sdk.telemetry;

import android.os.Build;

import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.file.PushProvider;

import java.util.concurrent.LinkedBlockingDeque;

public class InfoCollector {

	public CoreManager provider;

	public LinkedBlockingDeque<DeviceInfo> queue;

	public InfoCollector(CoreManager provider) {

		this.provider = provider;

		// The deque holds at most 11 snapshots; once full, offer returns false and put blocks
		// until space frees up.
		this.queue = new LinkedBlockingDeque<DeviceInfo>(11);

	}

	public DeviceInfo collectInfo() throws CollectionException {

		DeviceInfo deviceInfo;

		try {

			// Obtain required data

			String vendor = provider.getVendor();
			String model = provider.getModel();
			String osVersion = provider.getOsVersion();
			String sdkVersion = provider.getSdkVersion();
			PushProvider pushType = provider.getPushProvider();
			String pushToken = provider.getPushToken();
			BleHceStatus interfaces = provider.getInterfaces();

			// Assamble and return the result

			deviceInfo = new DeviceInfo(vendor, model, osVersion, sdkVersion, pushType, pushToken,
					interfaces);

		} catch (CoreException e) {

			throw new CollectionException(e.getErrorInfo());

		}

		return deviceInfo;

	}

	public DeviceInfo collectDeviceInfo() throws CollectionException {

		DeviceInfo deviceInfo;

		try {

			// Obtain required data

			String vendor = Build.MANUFACTURER;
			String model = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
			String sdkVersion = provider.getSdkVersionCode();
			PushProvider pushType = provider.getPushProvider();
			String pushToken = provider.getPushToken();
			BleHceStatus interfaces = provider.getInterfacesStatus();

			// Assamble and return the result

			deviceInfo = new DeviceInfo(vendor, model, osVersion, sdkVersion, pushType, pushToken,
					interfaces);

		} catch (CoreException e) {

			throw new CollectionException(e.getErrorInfo());

		}

		return deviceInfo;

	}

	/**
	 * Snapshots are polled oldest first, so a non-null field in a later snapshot overwrites an
	 * earlier one, and a field null in every snapshot keeps whatever new DeviceInfo() set. For
	 * example, queued {model=A} then {model=B, pushToken=T} yields model B and pushToken T.
	 */
	public final DeviceInfo drainQueue() {

		DeviceInfo result = new DeviceInfo();

		while (!queue.isEmpty()) {

			// Get next element from queue

			DeviceInfo next = queue.poll();

			// Copy elements that are set

			if (next.vendor != null) {

				result.vendor = next.vendor;

			}

			if (next.model != null) {

				result.model = next.model;

			}

			if (next.osVersion != null) {

				result.osVersion = next.osVersion;

			}

			if (next.sdkVersion != null) {

				result.sdkVersion = next.sdkVersion;

			}

			if (next.pushType != null) {

				result.pushType = next.pushType;

			}

			if (next.pushToken != null) {

				result.pushToken = next.pushToken;

			}

			if (next.interfaces != null) {

				result.interfaces = next.interfaces;

			}

		}

		return result;

	}

	/**
	 * Any field that is non-null in flags, whatever its value, is cleared in the merged result, so
	 * flags acts as a mask of fields to drop; a null flags drops nothing.
	 */
	public void submit(DeviceInfo flags) throws CollectionException {

		// Nothing to submit if the queue is empty

		if (queue.isEmpty()) {

			return;

		}

		// The queue is emptied before sending, and a failed send is swallowed below, so those
		// snapshots are lost rather than requeued.
		try {

			// Drain the queue

			DeviceInfo result = drainQueue();

			// Apply the flags

			if (flags != null) {

				if (flags.vendor != null) {

					result.vendor = null;

				}

				if (flags.model != null) {

					result.model = null;

				}

				if (flags.osVersion != null) {

					result.osVersion = null;

				}

				if (flags.sdkVersion != null) {

					result.sdkVersion = null;

				}

				if (flags.pushType != null) {

					result.pushType = null;

				}

				if (flags.pushToken != null) {

					result.pushToken = null;

				}

				if (flags.interfaces != null) {

					result.interfaces = null;

				}

			}

			// Only submit if there is any data

			if (result.hasData()) {

				// Send drained and flagged queue

				provider.sendDeviceInfo(result);

			}

		} catch (CoreException e) {

			// Errors are ignored

		}

	}

}
