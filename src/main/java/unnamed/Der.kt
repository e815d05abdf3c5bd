package unnamed

import java.io.ByteArrayOutputStream

/** A minimal DER writer (enough for the PKCS#10 request that App builds). */
object Der {
    /** Tag, definite length (short form below 128, else 0x81.. long form) and content. */
    fun tlv(tag: Int, content: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(tag)
        val n = content.size
        if (n < 128) {
            out.write(n)
        } else {
            val len = java.math.BigInteger.valueOf(n.toLong()).toByteArray().dropWhile { it == 0.toByte() }
            out.write(0x80 or len.size)
            out.write(len.toByteArray())
        }
        out.write(content)
        return out.toByteArray()
    }

    /** SEQUENCE of parts that are already DER encoded. */
    fun sequence(vararg parts: ByteArray): ByteArray =
        tlv(0x30, parts.fold(ByteArray(0)) { acc, p -> acc + p })

    /** OBJECT IDENTIFIER from dotted text: first two arcs as 40*a+b, then base-128 arcs. */
    fun oid(dotted: String): ByteArray {
        val arcs = dotted.split('.').map { it.toLong() }
        val out = ByteArrayOutputStream()
        (listOf(arcs[0] * 40 + arcs[1]) + arcs.drop(2)).forEach { arc ->
            var v = arc
            val bytes = ArrayList<Int>()
            do {
                bytes.add((v and 0x7f).toInt())
                v = v shr 7
            } while (v > 0)
            bytes.reversed().forEachIndexed { i, b -> out.write(if (i < bytes.size - 1) b or 0x80 else b) }
        }
        return tlv(0x06, out.toByteArray())
    }
}
