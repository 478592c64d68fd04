// Stand-in for PictureSelector's UI style class (PictureSelectorStyle; renamed into the app by obfuscation).
package app.pickerstyle

class SelectionStyle
