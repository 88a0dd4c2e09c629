/*
 * Applies a frame pattern chosen from the template view: it looks up the pattern list for the
 * current template id and position, then updates corner display, the view model's template and the
 * template view.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.ui.activities.edit.EditorActivity
import unnamed.EditViewModel
import unnamed.FramePattern
import unnamed.FramePatternProvider

class TemplateResultCallback(
    private val edit: BaseActivityEdit,
    private val tag: String?
) : (pattern: FramePattern, position: Int) -> Unit {

    override fun invoke(pattern: FramePattern, position: Int) {
        val currentId = edit.getTemplateView().getNumberSuccess()
        val currentBitmap = FramePatternProvider.getPatterns(
            context = edit,
            currentId = currentId,
            isDrawing = edit is EditorActivity
        )
        // A position outside the list, such as 5 in a list of 3, makes getOrNull return null and
        // nothing changes.
        currentBitmap.getOrNull(position)?.let { patternResult ->
            val cornerConfig = patternResult.showCorner()
            edit.getLayoutView()?.setShowCorner(cornerConfig)
            (edit.viewCache as EditViewModel).applyTemplate(
                template = Template(
                    listId = currentId,
                    tag = tag,
                    isSelected = true,
                    isOnlyPattern = true
                )
            )
            edit.getTemplateView().setPattern(patternResult)
        }
    }
}
