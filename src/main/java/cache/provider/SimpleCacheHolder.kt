package cache.provider

import androidx.media3.datasource.cache.SimpleCache
import com.google.common.base.m_2
import ta.q_2

object SimpleCacheHolder : SimpleCacheProvider {
    /**
     * Built once, when the object is first accessed; every caller shares this instance.
     */
    private val cacheSingle: q_2<m_2<SimpleCache>> = q_2.W(m_2.a())

    override val simpleCache: q_2<m_2<SimpleCache>>
        get() = cacheSingle
}
