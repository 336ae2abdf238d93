/*
 * Text view that reads a uuid_prefix attribute from XML, builds its own Dagger component during
 * construction to obtain a presenter, and hands that attribute to the presenter. It passes itself
 * to the presenter factory as the UuidDisplay whose showUuid sets the shown text.
 */
package com.lanvonex.core.settings.uuid

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanvonex.core.CoreApplication as App
import javax.inject.Inject
import uuid.UuidDisplay
import uuid.UuidPresenter
import uuid.UuidPresenterFactory
import com.lanvonex.core.R

class UuidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UuidDisplay {

    @Inject
    lateinit var presenter: UuidPresenter

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UuidView, 0, 0)
        // The string is null when the attribute is absent, and the finally block recycles the
        // TypedArray even if reading throws.
        val uuid = try {
            a.getString(R.styleable.UuidView_uuid_prefix)
        } finally {
            a.recycle()
        }

        // Injection must come before the presenter call, because reading the lateinit presenter
        // earlier throws.
        buildComponent(context)
        presenter.showWithUuid(uuid)
    }

    override fun showUuid(uuid: String?) {
        text = uuid
    }

    private fun buildComponent(context: Context) {
        val component = DaggerUuidComponent.builder()
            .applicationComponent(
                (context.applicationContext as App).applicationComponent
            )
            .viewModule(UuidPresenterFactory(this))
            .build()
        component.inject(this)
    }
}
