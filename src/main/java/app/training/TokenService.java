/*
 * Empty subclass of InstanceIDListenerService that inherits its behavior unchanged.
 */
package app.training;

import com.gg.android.gms.iid.InstanceIDListenerService;

public class TokenService extends InstanceIDListenerService {
}
