package com.google.firebase.auth.internal;

/**
 * The project's binding of the toggle_button layout held by AGToggleButton: zza the root, zzb the
 * activation indicator, zzc the card, zzd the card's layout and zze the indicator's layout.
 * Callers cast the views to the types they passed in.
 */
public class ToggleButtonBinding {
    public final Object zza;
    public final Object zzb;
    public final Object zzc;
    public final Object zzd;
    public final Object zze;

    public ToggleButtonBinding(Object zza, Object zzb, Object zzc, Object zzd, Object zze) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
    }
}
