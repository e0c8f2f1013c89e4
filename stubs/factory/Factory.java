// Stand-in for Dagger's internal Factory, a javax.inject Provider.
package factory;

import javax.inject.Provider;

public interface Factory extends Provider {
}
