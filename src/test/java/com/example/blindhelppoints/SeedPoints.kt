package com.example.blindhelppoints

/** The points of the backend stand-in's seed (stubs/backend/seed.json), by the name they advertise (their MAC). */
object SeedPoints {
    const val STOP = "BYEL\$0001" // a bus stop's informer
    const val BUS = "BYEL\$0002" // inside bus 501, route 100
    const val BANK = "BYEL\$0003" // the bank's entrance: company-1, branch-1
    const val WINDOW = "BYEL\$0004" // the bank's window 1 (workplace wp-1)
    const val PHARMACY = "BYEL\$0005"
    const val LIGHT = "BYEL\$0006" // the seed holds a complaint about it: "point unavailable"
    const val LIGHT_FAR = "BYEL\$0007"
}
