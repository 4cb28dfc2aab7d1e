/*
 * With the label " GB", 7.875 formats as "7.88 GB"; the decimal separator follows the default
 * locale.
 */
package widget.progress

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator

/** The indicator's text: the current progress with two decimals, then the label. */
class ProgressLabelAdapter(private val label: String) : CircularProgressIndicator.ProgressTextAdapter {

    override fun formatText(currentProgress: Double): String = "%.2f%s".format(currentProgress, label)
}
