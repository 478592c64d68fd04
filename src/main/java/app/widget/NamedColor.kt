package app.widget

import ads.feed.BuilderAppends
import app.strings.StringDecoder
import app.text.BuilderFinisher

/**
 * A name paired with a background color.
 * */
data class NamedColor (val name:String,val backgroundColor: Int){
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.appendWithLabel(builder, name, "", "")
        return BuilderFinisher.appendAndBuild(builder, backgroundColor, ')')
    }
}
