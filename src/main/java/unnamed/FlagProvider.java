package unnamed;

import android.os.IInterface;

/**
 * The remote flag provider that FlagProviderProxy speaks to.
 */
public interface FlagProvider extends IInterface {
}
