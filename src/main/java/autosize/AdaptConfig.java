/*
 * Holds adaptation settings in public fields and answers per-class lookups by canonical class
 * name: one fetches the class's ExternalAdaptInfo from a map, the other checks an exclusion list.
 * Both lookups reject a null class and treat a null collection as empty.
 */
package autosize;

import java.util.List;
import java.util.Map;

import me.jessyan.autosize.external.ExternalAdaptInfo;

import checks.Ensure;

public class AdaptConfig {

  public boolean enabled;
  public Map<String, ExternalAdaptInfo> externalAdaptInfos;
  public List<String> excludedNames;

  public boolean isEnabled() {
    return enabled;
  }

  public synchronized ExternalAdaptInfo getExternalAdaptInfo(Class<?> targetClass) {
    Ensure.checkNotNull(targetClass, "targetClass == null");
    if (externalAdaptInfos == null) return null;
    return externalAdaptInfos.get(targetClass.getCanonicalName());
  }

  public synchronized boolean isExcludedClass(Class<?> targetClass) {
    Ensure.checkNotNull(targetClass, "targetClass == null");
    if (excludedNames == null) return false;
    return excludedNames.contains(targetClass.getCanonicalName());
  }
}
