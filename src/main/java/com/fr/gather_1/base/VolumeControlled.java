package com.fr.gather_1.base;

/**
 * Marks pages whose music volume BaseActivity stores per key.
 */
public interface VolumeControlled {
    
    String getVolumeKey();
    
    int getDefaultVolume();
    
}
