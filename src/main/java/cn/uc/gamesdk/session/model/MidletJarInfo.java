/*
 * Copies four descriptor attributes (jar URL, install notify, user id, scid) out of a raw map into
 * fixed fields, using an empty string when a key is absent. isComplete then reports whether all
 * four came through.
 */
package cn.uc.gamesdk.session.model;

import java.util.HashMap;

public class MidletJarInfo {
	private String jarUrl;
	private String installNotify;
	private String userId;
    private String scid;
    
    /**
     * The map is raw, so each present value is cast to String.
     */
    public MidletJarInfo(HashMap map) {
    	if (map.containsKey("MIDlet-Jar-URL")) {
    		this.jarUrl = (String) map.get("MIDlet-Jar-URL");
    	} else {
    		this.jarUrl = "";
    	}
    	
    	if (map.containsKey("MIDlet-Install-Notify")) {
    		this.installNotify = (String) map.get("MIDlet-Install-Notify");
    	} else {
    		this.installNotify = "";
    	}
    	
    	if (map.containsKey("MJS-User-ID")) {
    		this.userId = (String) map.get("MJS-User-ID");
    	} else {
    		this.userId = "";
    	}
    	
    	if (map.containsKey("USR-TB-SCID")) {
    		this.scid = (String) map.get("USR-TB-SCID");
    	} else {
    		this.scid = "";
    	}
    }
    

    public String getJarUrl() {
        return this.jarUrl;
    }

    public String getInstallNotify() {
        return this.installNotify;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getScid() {
        return this.scid;
    } 

    /**
     * True only when all four fields are non-empty. For example, a map without "USR-TB-SCID"
     * leaves scid empty, and the result is false.
     */
    public boolean isComplete() {
        if((this.installNotify.length()>0)&&(this.jarUrl.length()>0)&&(this.userId.length()>0)&&(this.scid.length()>0)) {
                return true;
        }
        return false;
	
    }
}
