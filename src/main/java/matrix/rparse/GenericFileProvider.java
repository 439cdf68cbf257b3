/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package matrix.rparse;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
