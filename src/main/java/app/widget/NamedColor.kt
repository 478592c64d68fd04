/*
 * Pairs a name with an integer color; toString joins a decoded prefix, the name, the color value
 * and a closing parenthesis.
 */
package app.widget

import textutil.BuilderAppends
import app.strings.StringDecoder

/**
 * A name paired with a background color.
 * */
data class NamedColor (val name:String,val backgroundColor: Int){
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.append(builder, name, "", "")
        return BuilderAppends.appendAndBuild(builder, backgroundColor, ')')
    }
}
