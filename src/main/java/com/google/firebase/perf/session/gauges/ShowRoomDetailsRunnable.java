package com.google.firebase.perf.session.gauges;

import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.Utils.ClickableViewPager;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityClickListener;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.HotelBenefitsSharedClickListener;
import ag.app.android.View.Components.LargeRoomFeature;
import ag.app.android.View.Components.LeftActionSharedClickListener;
import ag.app.android.View.Components.RoomFacilityComponent;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Hotel.Dashboard.Info.InfoImageViewPagerAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ImagePageChangeListener;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The room details screen's rendering of one room, posted to the UI thread by
 * ChooseRoomDetailsFragment: texts, price, stay dates, image, features, and the actions of the
 * image, facilities and choose buttons. Without a room the screen only stops loading.
 */
public final /* synthetic */ class ShowRoomDetailsRunnable implements Runnable {
    public final /* synthetic */ ChooseRoomDetailsFragment f$0;
    public final /* synthetic */ AvailableRoomModel f$1;

    public /* synthetic */ ShowRoomDetailsRunnable(ChooseRoomDetailsFragment fragment, AvailableRoomModel room) {
        this.f$0 = fragment;
        this.f$1 = room;
    }

    @Override
    public final void run() {
        ChooseRoomDetailsFragment fragment = this.f$0;
        AvailableRoomModel room = this.f$1;
        if (fragment.getContext() == null) {
            return;
        }
        fragment.hideLoading();
        if (room == null) {
            return;
        }

        fragment.binding.noAccountText.setText(room.getDescription());
        fragment.binding.orLoginText.setText(Utils.getString(fragment.getContext(), R.string.common_roomWithNumber, room.getNumber()));

        // The prioritized price is the one the guest pays; a room without one shows its own price.
        String currency = room.getPrioritizedAmount() != null ? room.getPrioritizedCurrency() : room.getCurrency();
        String amount = room.getPrioritizedAmount() != null ? room.getPrioritizedAmount() : room.getAmount();
        double price = 0;
        try {
            price = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (price > 0) {
            fragment.binding.forgotPassword.setText(String.format("%s %s", currency, amount));
            fragment.binding.headerText.setText(Utils.getString(fragment.getContext(), R.string.chooseRoom_priceForStay));
        } else {
            fragment.binding.forgotPassword.setText(Utils.getString(fragment.getContext(), R.string.roomUpselling_noExtraCharge));
            fragment.binding.headerText.setVisibility(View.GONE);
        }

        if (fragment.booking != null) {
            try {
                ((CheckInOutText) fragment.binding.navBar).setupBooking(DateUtils.formatCheckInDate(fragment.booking),
                        fragment.booking.getStartTime(), DateUtils.formatCheckOutDate(fragment.booking), fragment.booking.getEndTime());
            } catch (Exception e) {
                ((CheckInOutText) fragment.binding.navBar).setupBooking(fragment.booking.getStartDate(),
                        fragment.booking.getStartTime(), fragment.booking.getEndDate(), fragment.booking.getEndTime());
            }
        }

        // The room has one image; tapping it opens the image screen.
        List<String> images = new ArrayList<>();
        if (room.getImage() != null) {
            images.add(room.getImage());
        }
        ClickableViewPager imagePager = (ClickableViewPager) fragment.binding.linkedInLogo;
        imagePager.setAdapter(new InfoImageViewPagerAdapter(images, (BaseActivity) fragment.getActivity()));
        imagePager.addOnPageChangeListener(new ImagePageChangeListener(fragment));
        imagePager.setOnClickListener(new LeftActionSharedClickListener(fragment, room));
        ((TextView) fragment.binding.passwordField).setText(String.format(" %s", images.isEmpty() ? 0 : 1));
        ((TextView) fragment.binding.phoneNumberInput).setText(String.format(" / %s ", images.size()));

        // Each feature gets a large item and a facility; the facilities screen reads the room
        // stored under "RoomModel".
        List<RoomFeature> features = room.getRoomFeatures() != null ? room.getRoomFeatures() : new ArrayList<>();
        for (RoomFeature feature : features) {
            LargeRoomFeature largeRoomFeature = new LargeRoomFeature(fragment.getContext());
            largeRoomFeature.setText(feature.getDescription());
            largeRoomFeature.setImage(feature.getImageUrl());
            fragment.binding.socialMediaOptionsLayout.addView(largeRoomFeature);

            RoomFacilityComponent facility = new RoomFacilityComponent(fragment.getContext());
            facility.setupView(feature);
            ((GridLayout) fragment.binding.nestedScrollView).addView(facility);
        }
        fragment.binding.phoneNumberLabel.setVisibility(features.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.bookingsDb.storeAvailableRoomModel(room, "RoomModel");
        ((UnderlinedItem) fragment.binding.facebookLogo).setVisibility(features.isEmpty() ? View.GONE : View.VISIBLE);
        ((UnderlinedItem) fragment.binding.facebookLogo).setOnClickListener(new BaseActivityClickListener(fragment));

        // Rooms that are not available can't be chosen.
        if (!"NotAvailable".equalsIgnoreCase(room.getType())) {
            try {
                if (fragment.booking != null && fragment.booking.getHotelColor() != null) {
                    fragment.binding.login.setColor(Color.parseColor(fragment.booking.getHotelColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.binding.login.setOnClickListener(new HotelBenefitsSharedClickListener(fragment, room));
            fragment.binding.login.setEnabled(true);
        }
    }
}
