// Stand-in for PictureSelector's image engine as the web file chooser names it (renamed into the app by obfuscation).
package app.pickerstyle

import com.luck.picture.lib.engine.ImageEngine

class SelectionStyle : ImageEngine
